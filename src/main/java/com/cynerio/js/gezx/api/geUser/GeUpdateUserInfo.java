/*
 * Request fields for changing one user profile item at a time: setIndex copies a KeyValueInfo
 * value into the field chosen by index, and getIndex reports which index was last set. Fields that
 * are not chosen keep whatever value they already had.
 */
package com.cynerio.js.gezx.api.geUser;

import com.cynerio.js.gezx.api.GeBaseHttp;
import com.cynerio.js.gezx.entity.KeyValueInfo;

public class GeUpdateUserInfo extends GeBaseHttp {
    public String name;
    public String img;
    public String verifyCode;
    public String phone;
    public String education;
    public String docIdNo;
    public String hospital;
    public String department;
    public String docTitle;

    /**
     * Stays -1 until setIndex runs, so -1 means no edit has been chosen yet.
     */
    private int index = -1;

    /**
     * Index 0-7 sets exactly one field. Any other index is still recorded but sets no field.
     */
    public void setIndex(int index, KeyValueInfo info) {
        // A later call with another index sets a second field without clearing the first, so both
        // keep their values.
        this.index = index;
        // info.getValue() is read only inside a matching case, so a null info throws only for
        // indexes 0 to 7.
        switch (index) {
            case 0:// 修改手机号
                phone = info.getValue();
                break;
            case 1:// 修改名字
                name = info.getValue();
                break;
            case 2:// 修改头像
                img = info.getValue();
                break;
            case 3:// 修改学历
                education = info.getValue();
                break;
            case 4:// 修改身份证号
                docIdNo = info.getValue();
                break;
            case 5:// 修改医院
                hospital = info.getValue();
                break;
            case 6:// 修改科室
                department = info.getValue();
                break;
            case 7:// 修改职称
                docTitle = info.getValue();
                break;
        }
    }

    public int getIndex() {
        return index;
    }
}
