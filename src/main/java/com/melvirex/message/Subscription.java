/*
 * Immutable pairing of a topic kind with the Topics base it applies to; PushClient reads these
 * when it builds its subscription list at login.
 */
package com.melvirex.message;

public class Subscription {

    private TopicType type;
    private Topics topics;

    public Subscription(TopicType type, Topics topics) {
        this.type = type;
        this.topics = topics;
    }

    public TopicType getType() {
        return type;
    }

    public Topics getTopics() {
        return topics;
    }


}
