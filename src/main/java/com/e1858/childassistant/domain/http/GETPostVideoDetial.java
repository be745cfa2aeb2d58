/*
 * Response model for one video page. The video holds its type, a remark, the doctor who presents
 * it and a list of episodes. Each nested class maps one JSON object by field name, so renaming a
 * field, including the spelling of descripition, stops that value from being filled. Every field
 * has only a getter; nothing here checks for nulls, so callers must expect a missing object or
 * list when the server omits it.
 */
package com.e1858.childassistant.domain.http;

import java.util.List;

/**
 * 视频详情的返回类: {respStatus, error, video}.
 */
public class GETPostVideoDetial {
    private int respStatus;
    private String error;
    private VideoEntity video;

    public int getRespStatus() {
        return respStatus;
    }

    public String getError() {
        return error;
    }

    public VideoEntity getVideo() {
        return video;
    }

    /**
     * The video as a whole. It holds shared information, while each item of videoDetailList is one
     * playable part with its own URL.
     */
    public static class VideoEntity {
        /**
         * Only shown as text, so a JSON string or number both fit.
         */
        private String videoType;
        private String remark;
        private DoctorInfoEntity doctorInfo;
        private List<VideoDetailListEntity> videoDetailList;

        public String getVideoType() {
            return videoType;
        }

        public String getRemark() {
            return remark;
        }

        public DoctorInfoEntity getDoctorInfo() {
            return doctorInfo;
        }

        public List<VideoDetailListEntity> getVideoDetailList() {
            return videoDetailList;
        }

        /**
         * Presenter profile shown beside the video. All six values are plain display strings.
         */
        public static class DoctorInfoEntity {
            private String name;
            private String position;
            private String hospitalName;
            private String departmentName;
            private String beGoodAt;
            private String descripition;

            public String getName() {
                return name;
            }

            public String getPosition() {
                return position;
            }

            public String getHospitalName() {
                return hospitalName;
            }

            public String getDepartmentName() {
                return departmentName;
            }

            public String getBeGoodAt() {
                return beGoodAt;
            }

            public String getDescripition() {
                return descripition;
            }
        }

        /**
         * One playable episode. videoUrl is what the player loads, videoDetailId identifies the
         * episode, and the remaining fields are display text such as the upload date and
         * description.
         */
        public static class VideoDetailListEntity {
            private String videoDetailId;
            private String title;
            private String videoUrl;
            private String uploadDate;
            private String description;
            /**
             * Only shown as text, so a JSON string or number both fit.
             */
            private String playTotal;

            public String getVideoDetailId() {
                return videoDetailId;
            }

            public String getTitle() {
                return title;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public String getUploadDate() {
                return uploadDate;
            }

            public String getDescription() {
                return description;
            }

            public String getPlayTotal() {
                return playTotal;
            }
        }
    }
}
