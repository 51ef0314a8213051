/*
 * Callback contract: requestDone receives the ResponseEnvelope of a finished service request.
 */
package com.beltano.application.java;

import com.bw.core.dto.ResponseEnvelope;

public interface ServiceConnectorListener {
 public abstract void requestDone(ResponseEnvelope response);
}
