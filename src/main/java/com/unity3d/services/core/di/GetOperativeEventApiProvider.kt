/*
 * Builds a GetOperativeEventApi from the OperativeEventRepository and the GetOperativeEventRequest
 * resolved in the ServicesRegistry, passed in that argument order. Each invoke returns a new
 * instance.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OperativeEventRepository
import com.unity3d.ads.core.domain.events.GetOperativeEventApi
import com.unity3d.ads.core.domain.events.GetOperativeEventRequest

internal class GetOperativeEventApiProvider(
    private val registry: ServicesRegistry
) : () -> GetOperativeEventApi {
    override fun invoke(): GetOperativeEventApi {
        return GetOperativeEventApi(
            registry.resolveService(ServiceKey("", OperativeEventRepository::class)) as OperativeEventRepository, registry.resolveService(ServiceKey("", GetOperativeEventRequest::class)) as GetOperativeEventRequest
        )
    }
}
