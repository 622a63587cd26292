/*
 * Holds login state in the static CURRENT row and re-reads it from UserTable after every change.
 * getLoginUser loads the first row whose sessionId is not empty. login inserts a row and then
 * reloads it. logout and setAuthStatus update the row that matches the current sessionId and then
 * reload. init must run before isLogin, isAuthed, logout or setAuthStatus, because each of them
 * dereferences CURRENT.
 */
package com.cynerio.js.gezx.env;

import android.content.ContentValues;
import android.content.Intent;
import android.text.TextUtils;

import com.cynerio.js.gezx.db.UserTable;
import com.tzj.baselib.chain.activity.start.IResult;
import com.tzj.baselib.chain.fragment.ActivityFragment;

public class UserEnv {

    public static UserTable CURRENT;

    public static void init(){

        CURRENT = getLoginUser();
    }

    public static boolean isLogin(){

        return !TextUtils.isEmpty(CURRENT.getSessionId());
    }


    /**
     * Starts the intent only when a session is present; otherwise it does nothing and the result
     * is never delivered.
     */
    public static void checkLoginStatus(ActivityFragment activityFragment, Intent intent,IResult result){

        if(isLogin()){

            activityFragment.start(intent,result);
        }
    }

    public static UserTable getLoginUser(){

        UserTable userTable = new UserTable();
        userTable.selectFirst("sessionId != ?","");
        return userTable;
    }

    public static void login(UserTable user){

        user.insert(null);

        CURRENT = getLoginUser();
    }

    public static void logout(){

        ContentValues vaule = new ContentValues();
        vaule.put("sessionId","");
        // Clearing sessionId means this row no longer matches the query in getLoginUser, so the
        // reload that follows does not pick it up again.
        CURRENT.update(vaule,"sessionId = ?",CURRENT.getSessionId());

        CURRENT = getLoginUser();

    }

    /**
     * 判断实名验证是否成功
     */
    public static boolean isAuthed(){

        // Authentication counts as done only when the stored status is exactly "1".
        return CURRENT.getAuthenticateStatus().equals("1");
    }

    public static void setAuthStatus(String status,String docId){

        ContentValues vaule = new ContentValues();
        vaule.put("authenticateStatus",status);
        vaule.put("docId",docId);
        // Updates are matched on the current sessionId, and CURRENT is reloaded afterwards so it
        // shows the new status and docId.
        CURRENT.update(vaule,"sessionId = ?",CURRENT.getSessionId());

        CURRENT = getLoginUser();
    }

}
