/*
 * Holds the parsed reply to an activity search: a status int, an error string and a list of
 * ListEntity items, one per activity. Five int constants give activity status codes from 0 to 4;
 * the state values in the sample items fall in that range. Each ListEntity mixes typed fields
 * (ids, title, date, counts, a flag) with fields typed Object whose sample values are null,
 * strings or decimal numbers. Both classes build a toString from every field so the whole reply
 * can be printed in one call.
 */
package com.e1858.childassistant.domain.http;

import java.util.List;

/**
 * 活动搜索的请求返回数据
 */
public class GetSearchActivityList {

     /**
      * Codes run from 0 to 4: 0 stands for all statuses, and 1 to 4 for the four stages from
      * booking through ended, as labelled on each line. The sample items carry state 3 and state
      * 2.
      */
     public final static int ACtivity_STATUS_ALL = 0;       //所有
     public final static int ACTIVITY_STATUS_BOOKING  = 1;  //预约中
     public final static int ACTIVITY_STATUS_BOOKING_OVER  = 2; //预约结束
     public final static int ACTIVITY_STATUS_ING = 3;       // 进行中
     public final static int ACTIVITY_STATUS_OVER = 4;      // 已结束

    /**
     * respStatus : 0
     * error : null
     * list : [{"activityId":"07635C4E00914D2CA53CA13815D4B0BF","imageUrl":"http://media.example/upload/activity/9DC36DC0F4BF4E6AA14F14BFEECD368B.jpg","title":"111","state":3,"activityDate":"2016-08-30","applyTotal":111,"applyNumber":0,"closeDate":null,"phone":null,"fee":null,"address":null,"longitude":null,"latitude":null,"description":null,"myActivityState":0,"myFeedback":false},{"activityId":"879C7151A0164CC08C83E6E5A99B25A3","imageUrl":"http://media.example/upload/activity/8CC5BBB2B77C40D4AC6831894BAF5DCD.jpg","title":"ssssd","state":3,"activityDate":"2016-12-30","applyTotal":44,"applyNumber":0,"closeDate":null,"phone":"88","fee":"88","address":null,"longitude":113.33495399999999,"latitude":23.074362000000001,"description":null,"myActivityState":0,"myFeedback":false},{"activityId":"20378B7618054E439BC0A23CB2F1BCB9","imageUrl":"http://media.example/upload/activity/038FFDEE4902467698758D5A25DABFAA.jpg","title":"dfdsf","state":3,"activityDate":"2016-11-30","applyTotal":0,"applyNumber":0,"closeDate":null,"phone":null,"fee":null,"address":null,"longitude":null,"latitude":null,"description":null,"myActivityState":0,"myFeedback":false},{"activityId":"CB8241605E5A4C6892679979AC60E719","imageUrl":"http://media.example/upload/activity/A7192B154A1946BC955CF01EEB1861A0.jpg","title":"sdfds","state":3,"activityDate":"2016-10-30","applyTotal":0,"applyNumber":0,"closeDate":null,"phone":null,"fee":null,"address":null,"longitude":null,"latitude":null,"description":null,"myActivityState":0,"myFeedback":false},{"activityId":"BE1CA059DB8B4E769571798351C31F92","imageUrl":"http://media.example/upload/activity/038FFDEE4902467698758D5A25DABFAA.jpg","title":"ddddd","state":3,"activityDate":"2016-10-30","applyTotal":0,"applyNumber":0,"closeDate":null,"phone":"88","fee":"8","address":null,"longitude":null,"latitude":null,"description":null,"myActivityState":0,"myFeedback":false},{"activityId":"441FE039E9994CBB85D64D25AA893F0F","imageUrl":"http://media.example/upload/activity/03992E997A734885B3FCA2E6EDBFE817.jpg","title":"我爱学习俱乐部 2016-08-26 10:04:16","state":2,"activityDate":"2016-11-24","applyTotal":3,"applyNumber":0,"closeDate":null,"phone":"13000000000","fee":"30","address":null,"longitude":null,"latitude":null,"description":"我爱学习俱乐部 2016-08-26 10:04:16我爱学习俱乐部 2016-08-26 10:04:16我爱学习俱乐部 2016-08-26 10:04:16我爱学习俱乐部 2016-08-26 10:04:16","myActivityState":0,"myFeedback":false},{"activityId":"1C8625E9BECB43729E35AFAD6204E5FA","imageUrl":"http://media.example/upload/activity/03992E997A734885B3FCA2E6EDBFE817.jpg","title":"我爱学习俱乐部 2016-08-26 10:04:16","state":2,"activityDate":"2016-11-24","applyTotal":3,"applyNumber":0,"closeDate":null,"phone":"13000000000","fee":"30","address":null,"longitude":null,"latitude":null,"description":"我爱学习俱乐部 2016-08-26 10:04:16","myActivityState":0,"myFeedback":false}]
     */

    private int respStatus;
    /**
     * Null in the sample reply; toString wraps it in quotes, so a null error prints as
     * error='null'.
     */
    private String error;
    /**
     * activityId : 07635C4E00914D2CA53CA13815D4B0BF
     * imageUrl : http://media.example/upload/activity/9DC36DC0F4BF4E6AA14F14BFEECD368B.jpg
     * title : 111
     * state : 3
     * activityDate : 2016-08-30
     * applyTotal : 111
     * applyNumber : 0
     * closeDate : null
     * phone : null
     * fee : null
     * address : null
     * longitude : null
     * latitude : null
     * description : null
     * myActivityState : 0
     * myFeedback : false
     */

    private List<ListEntity> list;

    public String getError() {
        return error;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public int getRespStatus() {
        return respStatus;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public void setRespStatus(int respStatus) {
        this.respStatus = respStatus;
    }

    /**
     * Joins the three fields, with error quoted and the list printed through each ListEntity's own
     * toString. For example, a reply with status 0, no error and one item reads
     * GetSearchActivityList{respStatus=0, error='null', list=[ListEntity{...}]}. A null list
     * prints as list=null.
     */
    @Override
    public String toString() {
        return "GetSearchActivityList{" +
                "respStatus=" + respStatus +
                ", error='" + error + '\'' +
                ", list=" + list +
                '}';
    }

    /**
     * One activity in the search result. The int and boolean fields read 0 or false when never
     * set, while the Object fields keep whatever value was stored, including null.
     */
    public static class ListEntity {
        private String activityId;
        private String imageUrl;
        private String title;
        /**
         * Sample items carry 3 and 2 here, values inside the 0 to 4 range of the outer class's
         * status constants.
         */
        private int state;
        /**
         * Kept as a plain String; nothing here parses or validates it as a date.
         */
        private String activityDate;
        /**
         * applyTotal and applyNumber are stored independently. The sample pairs 111 with 0 and 3
         * with 0, so neither is computed from the other in this class.
         */
        private int applyTotal;
        private int applyNumber;
        /**
         * From here through description every field is typed Object. In the sample these are null
         * in most items, strings in others (phone 88, fee 30) and decimal numbers for longitude
         * and latitude. A reader must null-check and inspect the runtime type before casting.
         */
        private Object closeDate;
        private Object phone;
        private Object fee;
        private Object address;
        private Object longitude;
        private Object latitude;
        private Object description;
        /**
         * Both this int and the boolean below are 0 and false in every sample item, which are also
         * their unset defaults, so an absent value looks the same as a real 0 or false.
         */
        private int myActivityState;
        private boolean myFeedback;

        public String getActivityDate() {
            return activityDate;
        }

        public String getActivityId() {
            return activityId;
        }

        public Object getAddress() {
            return address;
        }

        public int getApplyNumber() {
            return applyNumber;
        }

        public int getApplyTotal() {
            return applyTotal;
        }

        public Object getCloseDate() {
            return closeDate;
        }

        public Object getDescription() {
            return description;
        }

        public Object getFee() {
            return fee;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public Object getLatitude() {
            return latitude;
        }

        public Object getLongitude() {
            return longitude;
        }

        public int getMyActivityState() {
            return myActivityState;
        }

        public Object getPhone() {
            return phone;
        }

        public int getState() {
            return state;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Uses the is prefix because the property is a boolean, the form bean-style tools expect
         * for myFeedback.
         */
        public boolean isMyFeedback() {
            return myFeedback;
        }

        public void setActivityDate(String activityDate) {
            this.activityDate = activityDate;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public void setAddress(Object address) {
            this.address = address;
        }

        public void setApplyNumber(int applyNumber) {
            this.applyNumber = applyNumber;
        }

        public void setApplyTotal(int applyTotal) {
            
            this.applyTotal = applyTotal;
        }

        public void setCloseDate(Object closeDate) {
            this.closeDate = closeDate;
        }

        public void setDescription(Object description) {
            this.description = description;
        }

        public void setFee(Object fee) {
            this.fee = fee;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setLatitude(Object latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(Object longitude) {
            this.longitude = longitude;
        }

        public void setMyActivityState(int myActivityState) {
            this.myActivityState = myActivityState;
        }

        public void setMyFeedback(boolean myFeedback) {
            this.myFeedback = myFeedback;
        }

        public void setPhone(Object phone) {
            this.phone = phone;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Prints all sixteen fields in declaration order. String fields are quoted and Object
         * fields are not, so a null title shows as title='null' while a null phone shows as
         * phone=null.
         */
        @Override
        public String toString() {
            return "ListEntity{" +
                    "activityId='" + activityId + '\'' +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", title='" + title + '\'' +
                    ", state=" + state +
                    ", activityDate='" + activityDate + '\'' +
                    ", applyTotal=" + applyTotal +
                    ", applyNumber=" + applyNumber +
                    ", closeDate=" + closeDate +
                    ", phone=" + phone +
                    ", fee=" + fee +
                    ", address=" + address +
                    ", longitude=" + longitude +
                    ", latitude=" + latitude +
                    ", description=" + description +
                    ", myActivityState=" + myActivityState +
                    ", myFeedback=" + myFeedback +
                    '}';
        }
    }
}
