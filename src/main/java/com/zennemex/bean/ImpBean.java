/*
 * Fixed once built: the constructor sets id, topic and topicContent, and no setters follow, so a
 * changed topic needs a new instance.
 */
package com.zennemex.bean;

/**
 * A school impression topic.
 */
public class ImpBean {

    private String id;
    private String topic;
    private String topicContent;

    public ImpBean(String id, String topic, String topicContent) {
        this.id = id;
        this.topic = topic;
        this.topicContent = topicContent;
    }

    public String getId() {
        return id;
    }

    public String getTopic() {
        return topic;
    }

    public String getTopicContent() {
        return topicContent;
    }
}
