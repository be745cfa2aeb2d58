/*
 * Wraps one video detail id for a request that adds to a video's play count. The only constructor
 * takes that id, so no empty instance can be made.
 */
package com.e1858.childassistant.domain.http;

/**
 * 增加视频播放次数的请求参数类
 */
public class POSTAddVideoViewNum {
   private String videoDetailId;

   public POSTAddVideoViewNum(String videoDetailId) {
      this.videoDetailId = videoDetailId;
   }

   public String getVideoDetailId() {
      return videoDetailId;
   }

   public void setVideoDetailId(String videoDetailId) {
      this.videoDetailId = videoDetailId;
   }
}
