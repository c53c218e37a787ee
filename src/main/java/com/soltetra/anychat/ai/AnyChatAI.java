/*
 * Keeps one process-wide registry of robots. It routes each AI event text to every robot whose id
 * matches the event's robotid field, choosing create, destroy or result handling by cmd. The list
 * is copy-on-write, so each loop over it walks a snapshot and may remove robots as it goes.
 */
package com.soltetra.anychat.ai;

import com.soltetra.anychat.util.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The robots of the AI service and the dispatch of its events (core event 102) to them: cmd 1
 * a robot created (alive when errorcode is 0), cmd 2 destroyed, anything else a task's result.
 * tagFlag says whether AI results are written as record tags.
 */
public class AnyChatAI {
    private static AnyChatAI mInstance;
    private final List<AnyChatAIRobot> mRobots = new CopyOnWriteArrayList<>();
    private boolean tagFlag;

    /**
     * synchronized, so two threads cannot each create an instance.
     */
    public static synchronized AnyChatAI getInstance() {
        if (mInstance == null) {
            mInstance = new AnyChatAI();
        }
        return mInstance;
    }

    public boolean isTagFlag() {
        return tagFlag;
    }

    public void setTagFlag(boolean tagFlag) {
        this.tagFlag = tagFlag;
    }

    public AnyChatAIRobot createRobot(AnyChatAIEvent aiEvent) {
        AnyChatAIRobot robot = AnyChatAIRobot.createRobot(aiEvent);
        mRobots.add(robot);
        return robot;
    }

    public List<AnyChatAIRobot> getAllRobot() {
        return mRobots;
    }

    /**
     * Every robot with that id is destroyed, released and removed, in that order. Robots with a
     * null id are skipped.
     */
    public void destroyRobot(String robotId) {
        for (AnyChatAIRobot robot : mRobots) {
            if (robot.getRobotId() != null && robot.getRobotId().equals(robotId)) {
                robot.destroyRobot();
                robot.release();
                mRobots.remove(robot);
            }
        }
    }

    public void destroyAllRobot() {
        // Removing inside destroyRobot is allowed because this loop walks a snapshot of the list.
        for (AnyChatAIRobot robot : mRobots) {
            destroyRobot(robot.getRobotId());
        }
    }

    public void onAIEvent(String buf) {
        JSONObject json = new JSONObject(buf);
        // Each robot whose getRobotId() equals this value gets the event. A robot with a null id
        // never matches, since equals(null) is false.
        String robotId = json.optString("robotid");
        for (AnyChatAIRobot robot : mRobots) {
            if (!robotId.equals(robot.getRobotId())) {
                continue;
            }
            int cmd = json.optInt("cmd");
            if (cmd == 1) {
                // A create reply with a nonzero errorcode still calls onRobotCreate, but the robot
                // is marked not alive.
                robot.setAlive(json.optInt("errorcode") == 0);
                robot.onRobotCreate(robotId);
            } else if (cmd == 2) {
                robot.setAlive(false);
                robot.onRobotDestroy(robotId);
            } else {
                robot.onAiAbilityResult(json);
            }
        }
    }
}
