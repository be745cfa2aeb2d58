// Stand-in for the app's backend server, which can't be had here: the seed file's and the state's data classes.
package com.e1858.stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's data. It is read from the seed file (stubs/server/seed.json) at start and
 * then changed by the requests; nothing is written back. Field names are the seed file's keys.
 * Image paths such as "img/x.png" are relative to the server's base URL.
 */
class Model {

    Rules rules;
    List<User> users = new ArrayList<>();
    List<Board> boards = new ArrayList<>();
    List<Post> posts = new ArrayList<>();
    List<Reply> replies = new ArrayList<>();
    List<ActivityType> activityTypes = new ArrayList<>();
    List<Activity> activities = new ArrayList<>();
    List<SignUp> signUps = new ArrayList<>();
    List<VideoType> videoTypes = new ArrayList<>();
    List<Doctor> doctors = new ArrayList<>();
    List<Video> videos = new ArrayList<>();
    List<Message> messages = new ArrayList<>();
    List<IntegralRecord> integralRecords = new ArrayList<>();
    List<AppFeedback> appFeedback = new ArrayList<>();
    HomePage homePage;
    Map<String, Page> pages = new LinkedHashMap<>();

    static Model load(String path) {
        try (Reader in = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, Model.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the stub server's seed file " + Paths.get(path).toAbsolutePath(), e);
        }
    }

    /** Points, level thresholds and defaults. levels[i] is the integral needed for level i + 1. */
    static class Rules {
        List<Integer> levels = new ArrayList<>();
        int addPost, reply, reward, feedback, hotHeat, codeMinutes = 10, homeVideoCount = 4;
        String defaultAvatar, defaultName, homeVideoGroup;
    }

    /** password is the lowercase md5 hex of the plain password, as the app sends it. */
    static class User {
        String userId, phone, password, name, headImgUrl;
        int integral;
    }

    /** A top-level board has children; posts belong to a child board. */
    static class Board {
        String boardId, name, imageUrl;
        List<Board> children = new ArrayList<>();
    }

    /** creater is the author's userId; rewardedBy holds the userIds that rewarded the post. */
    static class Post {
        String postsId, boardId, creater, title, content, createDate;
        int viewNum, daShangNum;
        boolean isTop, essence, isHot, conceal, state;
        List<String> picList = new ArrayList<>();
        List<String> rewardedBy = new ArrayList<>();
    }

    /** A floor when floorId is empty, else a comment inside that floor addressed to accepterId. */
    static class Reply {
        String replyId, postsId, floorId = "", replyerId, accepterId, content, replyTime;
        boolean conceal, state;
    }

    static class ActivityType {
        String typeId, name;
        List<ActivityType> children = new ArrayList<>();
    }

    /** Dates are days from today, so the state (1 open, 2 closed, 3 on, 4 over) follows the clock. */
    static class Activity {
        String activityId, typeId, regionCode, title, imageUrl, phone, fee, address, longitude, latitude, description, remark;
        int closeInDays, startInDays, days = 1, applyTotal, applyBase;
    }

    /** review: 0 pending, 1 approved, 2 rejected. */
    static class SignUp {
        String userId, activityId, name, phone, qq, wechat, signUpTime;
        int applyNumber = 1, review;
        Feedback feedback;
    }

    static class Feedback {
        String content, feedbackDate, replyerName, replyContent;
        List<String> picList = new ArrayList<>();
    }

    static class VideoType {
        String typeId, typeName;
    }

    static class Doctor {
        String doctorId, name, position, hospitalName, departmentName, beGoodAt, descripition;
    }

    static class Video {
        String videoId, typeId, title, coverUrl, createDate, doctorId, remark;
        List<Episode> episodes = new ArrayList<>();
    }

    static class Episode {
        String videoDetailId, title, videoUrl, uploadDate, description;
        int playTotal;
    }

    /** state true = read. */
    static class Message {
        String id, userId, title, content, createDate;
        boolean state;
    }

    static class IntegralRecord {
        String integralRecordId, userId, createTime, title, desc;
        int integral;
    }

    static class AppFeedback {
        String userId, content, type, createDate;
    }

    static class HomePage {
        List<Banner> banners = new ArrayList<>();
        List<String> activityIds = new ArrayList<>();
        List<String> videoIds = new ArrayList<>();
    }

    /** type 0: videoActivityId is a videoId; type 1: an activityId. */
    static class Banner {
        String imageUrl, videoActivityId;
        int type;
    }

    static class Page {
        String title;
        List<String> paragraphs = new ArrayList<>();
    }
}
