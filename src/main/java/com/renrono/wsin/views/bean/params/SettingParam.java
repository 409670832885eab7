/*
 * Settings save request in which the setting type decides what the two value fields mean; all of
 * them are held as strings.
 */
package com.renrono.wsin.views.bean.params;

public class SettingParam {
    private String method = "Member.SaveSetting";
    private String SettingType = "";////1保存修改资料,2保存消息设置,3修改密码
    private String SettingValue1 = "";///昵称,Email,密码:0修改，1添加
    private String SettingValue2 = "";///真实姓名
    private String date = "";
    private String direct = "";

    public SettingParam(String method, String settingType, String settingValue1, String settingValue2, String date, String direct) {
        this.method = method;
        // Capitalised fields are assigned without this. because their names differ from the
        // parameters.
        SettingType = settingType;
        SettingValue1 = settingValue1;
        SettingValue2 = settingValue2;
        this.date = date;
        this.direct = direct;
    }
}
