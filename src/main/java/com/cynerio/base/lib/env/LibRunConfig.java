package com.cynerio.base.lib.env;

import com.tzj.baselib.env.config.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Run bookkeeping of the base library kept in SharedPreferences (fields loaded by read(), stored
 * by save()). Used by LibApp to query hot-fix patches at most once per hour.
 */
public class LibRunConfig extends AppConfig {

    /** The hour of the last run, formatted yyyyMMddHH; empty before the first run. */
    private String lastRunHour = "";

    /**
     * True when a run was already recorded in the current hour. Otherwise records the current hour,
     * saves it and returns false, so the next call within the same hour returns true.
     */
    public boolean todayHourHasRun() {
        String now = new SimpleDateFormat("yyyyMMddHH", Locale.US).format(new Date());
        if (now.equals(lastRunHour)) {
            return true;
        }
        lastRunHour = now;
        save();
        return false;
    }
}
