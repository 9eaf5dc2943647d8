/*
 * Carries one request to JPushManager.handleAction, which reads isAliasAction to choose between
 * alias and tags.
 */
package com.mirodex.jyy_android.receiver.jpush;

import java.util.Set;

/**
 * One alias or tags request to the push service.
 */
public class PushParams {
    /** 2 = set. */
    public int action;
    public String alias;
    public boolean isAliasAction;
    public Set<String> tags;
}
