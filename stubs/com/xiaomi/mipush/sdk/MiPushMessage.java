// Stand-in for the Xiaomi MiPush SDK (a push service, not rebuilt): a pushed message.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    private String topic;
    private String alias;
    private String content;
    private boolean notified;

    public String getTopic() { return topic; }

    public String getAlias() { return alias; }

    public String getContent() { return content; }

    public boolean isNotified() { return notified; }
}
