/* Stand-in for the Umeng SDK: its served classes fail the bytecode verifier, and push and share are not served. */
package com.umeng.message.entity;

/**
 * A pushed message; custom is the body of a custom message.
 */
public class UMessage {
    public String custom;
}
