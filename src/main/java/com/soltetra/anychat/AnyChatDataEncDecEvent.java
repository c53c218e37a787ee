package com.soltetra.anychat;

/**
 * Lets the app encrypt or decrypt the data the core sends and receives; 0 leaves it to the core.
 */
public interface AnyChatDataEncDecEvent {
    int OnAnyChatDataEncDec(int dwEncDecDataType, int dwTaskId, byte[] lpDataBuffer, int dwBufLen, AnyChatOutParam pOutParam);
}
