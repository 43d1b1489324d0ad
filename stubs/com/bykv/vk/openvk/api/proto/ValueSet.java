// Stand-in for com.bykv.vk.openvk.api.proto.ValueSet of the Pangle ad SDK (not served): a
// read-only set of values keyed by int, as passed to Bridge.call.
package com.bykv.vk.openvk.api.proto;

public interface ValueSet {
    <T> T objectValue(int key, Class<T> type);

    boolean isEmpty();
}
