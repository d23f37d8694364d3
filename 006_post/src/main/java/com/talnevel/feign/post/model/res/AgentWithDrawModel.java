/*
 * Adds nothing to DefrayModel, so it behaves exactly like it under a distinct type name.
 */
package com.talnevel.feign.post.model.res;

public class AgentWithDrawModel extends DefrayModel {

}
