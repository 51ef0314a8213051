/*
 * Callback that request invokes on the UI thread with the finished response.
 */
package com.beltano.application.java;

import com.bw.core.dto.ResponseEnvelope;

public interface ServiceConnectorCompletion {
    void onComplete(ResponseEnvelope responseEnvelope);
}
