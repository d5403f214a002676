/*
 * Holds login result fields as public, mutable data with no behavior, plus three nested groups for
 * third-party user info, partner user info and block flags, each created along with the LoginData.
 */
package com.welbelor.mumonarch2.google;

public class LoginData {
    public String pin_id;
    public String login_token;
    public String user_type;
    public String partner_type;
    public String memo;
    public int game_account_no;
    public String service_code="SVC058";

    /**
     * These are non-static inner classes, so each instance needs an enclosing LoginData, which the
     * field initializers below supply.
     */
    public class Thirdparty_user_info_Data {
        public String user_id;
        public String display_name;
        public String email;
    }

    public class Add_partner_user_info{
        public String user_id;
        public String type;
        public String display_name;
        public String email;
    }

    public class Block_info {
        public boolean billing;
        public boolean auth;
        public boolean refund;
    }
    public LoginData.Thirdparty_user_info_Data thirdparty_user_info_Data = new Thirdparty_user_info_Data();
    public LoginData.Add_partner_user_info add_partner_user_info = new Add_partner_user_info();
    public LoginData.Block_info block_info=new Block_info();
}
