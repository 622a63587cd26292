package com.cynerio.js.gezx.entity;

/**
 * One row of the add-patient form; the screen gives each row its layout and holder.
 */
public class PatientDetailInfo extends KeyValueInfo {
}
