// Stand-in for AndPermission's Action (no registry here serves AndPermission): the answer handler of a request.
package com.yanzhenjie.permission;

public interface Action<T> {
    void onAction(T data);
}
