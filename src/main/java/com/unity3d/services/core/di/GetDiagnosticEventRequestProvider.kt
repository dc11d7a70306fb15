/*
 * Supplies a GetDiagnosticEventRequest wired to the GetSharedDataTimestamps service from the
 * ServicesRegistry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetSharedDataTimestamps
import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest

internal class GetDiagnosticEventRequestProvider(
    private val registry: ServicesRegistry
) : () -> GetDiagnosticEventRequest {
    /**
     * Each call constructs a new GetDiagnosticEventRequest. The lookup result is cast, so a
     * registration of another type fails here with ClassCastException.
     */
    override fun invoke(): GetDiagnosticEventRequest {
        return GetDiagnosticEventRequest(
            registry.resolveService(ServiceKey("", GetSharedDataTimestamps::class)) as GetSharedDataTimestamps
        )
    }
}
