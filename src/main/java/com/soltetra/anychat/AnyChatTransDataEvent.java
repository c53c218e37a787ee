package com.soltetra.anychat;

/**
 * Data from other users: filtered data, files and transparent-channel buffers.
 */
public interface AnyChatTransDataEvent {
    void OnAnyChatSDKFilterData(byte[] lpBuf, int dwLen);

    void OnAnyChatTransFile(int dwUserId, String lpFileName, String lpTempFilePath, int dwFileLength, int wParam, int lParam, int dwTaskId);

    void OnAnyChatTransBuffer(int dwUserId, byte[] lpBuf, int dwLen);

    void OnAnyChatTransBufferEx(int dwUserId, byte[] lpBuf, int dwLen, int wParam, int lParam, int dwTaskId);
}
