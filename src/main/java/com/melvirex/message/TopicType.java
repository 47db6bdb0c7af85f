/*
 * Lists three topic kinds, each with the suffix that is appended to a base topic when subscribing
 * or unsubscribing.
 */
package com.melvirex.message;

public enum  TopicType {

    PERSONAL("-p"), BROADCAST("-b"), SINGLE("-s") ;

    private String suffix ;

    TopicType(String sfx){
        suffix = sfx ;
    }

    public String getSuffix() {
        return suffix;
    }
}
