/*
 * Holds a user profile response: a code and message beside DataDTO, which wraps one UserDTO.
 * UserDTO keeps account ids, contact and identity fields, counters and VIP state as plain values,
 * with getters and setters and no validation. A reader reaches the profile through
 * getData().getUser(), and either step returns null if it was never set.
 */
package cn.vellavio.film.tv.bean;

public class UserInfo {

    private int code;
    private String message;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataDTO getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {

        private UserDTO user;

        public UserDTO getUser() {
            return user;
        }

        public void setUser(UserDTO user) {
            this.user = user;
        }

        /**
         * None of these classes overrides toString, so logging an instance prints only the class
         * name and hash, not its fields.
         */
        public static class UserDTO {

            private int id;
            /**
             * Counters are ints that read 0 when unset.
             */
            private int favo_count;
            private int like_count;
            private String unionid;
            private String openid;
            private String mobile;
            private String name;
            private String nick_name;
            private String avatar;
            private String real_name;
            /**
             * gender is an int, and this class gives no meaning to its values.
             */
            private int gender;
            /**
             * birth_day is a string rather than a date type, so any parsing or comparison is left
             * to the caller.
             */
            private String birth_day;
            private String idcard;
            /**
             * The only boolean field. Its getter uses the is prefix, isWx_authorized, rather than
             * get.
             */
            private boolean wx_authorized;
            /**
             * VIP state is spread over four ints: vip, vip_expired_at, vip_month and vip_day.
             * Nothing here keeps them consistent with each other.
             */
            private int vip;
            private int vip_expired_at;
            private int vip_month;
            private int vip_day;

            public String getAvatar() {
                return avatar;
            }

            public String getBirth_day() {
                return birth_day;
            }

            public int getFavo_count() {
                return favo_count;
            }

            public int getGender() {
                return gender;
            }

            public int getId() {
                return id;
            }

            public String getIdcard() {
                return idcard;
            }

            public int getLike_count() {
                return like_count;
            }

            public String getMobile() {
                return mobile;
            }

            public String getName() {
                return name;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getOpenid() {
                return openid;
            }

            public String getReal_name() {
                return real_name;
            }

            public String getUnionid() {
                return unionid;
            }

            public int getVip() {
                return vip;
            }

            public int getVip_day() {
                return vip_day;
            }

            public int getVip_expired_at() {
                return vip_expired_at;
            }

            public int getVip_month() {
                return vip_month;
            }

            public boolean isWx_authorized() {
                return wx_authorized;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setBirth_day(String birth_day) {
                this.birth_day = birth_day;
            }

            public void setFavo_count(int favo_count) {
                this.favo_count = favo_count;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIdcard(String idcard) {
                this.idcard = idcard;
            }

            public void setLike_count(int like_count) {
                this.like_count = like_count;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public void setOpenid(String openid) {
                this.openid = openid;
            }

            public void setReal_name(String real_name) {
                this.real_name = real_name;
            }

            public void setUnionid(String unionid) {
                this.unionid = unionid;
            }

            public void setVip(int vip) {
                this.vip = vip;
            }

            public void setVip_day(int vip_day) {
                this.vip_day = vip_day;
            }

            public void setVip_expired_at(int vip_expired_at) {
                this.vip_expired_at = vip_expired_at;
            }

            public void setVip_month(int vip_month) {
                this.vip_month = vip_month;
            }

            public void setWx_authorized(boolean wx_authorized) {
                this.wx_authorized = wx_authorized;
            }
        }
    }
}
