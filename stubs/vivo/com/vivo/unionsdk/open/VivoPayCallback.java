// Stand-in for vivo pay's result callback in vivo's union SDK, which no package registry serves.
package com.vivo.unionsdk.open;

/**
 * Receives the result code that payV2 reports.
 */
public interface VivoPayCallback {
    int CODE_SUCCESS = 0;
    int CODE_CANCEL = -1;
    int CODE_FAILED = -2;

    void onVivoPayResult(int code);
}
