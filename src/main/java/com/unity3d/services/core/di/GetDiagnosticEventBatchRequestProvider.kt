/*
 * Creates a new GetDiagnosticEventBatchRequest on every invoke. The object takes no dependencies,
 * so no registry lookup happens.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.events.GetDiagnosticEventBatchRequest

internal class GetDiagnosticEventBatchRequestProvider : () -> GetDiagnosticEventBatchRequest {
    override fun invoke(): GetDiagnosticEventBatchRequest {
        return GetDiagnosticEventBatchRequest()
    }
}
