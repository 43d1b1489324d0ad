// Stand-in for com.bykv.vk.openvk.api.proto.Bridge of the Pangle ad SDK (not served): the call
// interface the SDK's bridge classes (such as com.bytedance.sdk.openadsdk.z.d.d.d.d) implement.
package com.bykv.vk.openvk.api.proto;

public interface Bridge {
    <T> T call(int funcId, ValueSet values, Class<T> returnType);

    ValueSet values();
}
