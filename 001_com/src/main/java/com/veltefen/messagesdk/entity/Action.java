package com.veltefen.messagesdk.entity;

/**
 * 请求的动作号：106 注册，305 拉取消息，306 发送消息
 */
public class Action {
    private int actId;

    public int getActId() { return actId; }
    public void setActId(int actId) { this.actId = actId; }
}
