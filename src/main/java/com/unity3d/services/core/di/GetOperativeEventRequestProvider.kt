/*
 * Assembles a GetOperativeEventRequest from four registry services: GetByteStringId,
 * DeviceInfoRepository, SessionRepository and CampaignRepository.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetByteStringId
import com.unity3d.ads.core.domain.events.GetOperativeEventRequest

internal class GetOperativeEventRequestProvider(
    private val registry: ServicesRegistry
) : () -> GetOperativeEventRequest {
    /**
     * The four lookups run left to right in constructor-parameter order, and each result is cast
     * to its expected type. The same ServicesRegistry given at construction serves every call, and
     * a new GetOperativeEventRequest is returned each time.
     */
    override fun invoke(): GetOperativeEventRequest {
        return GetOperativeEventRequest(
            registry.resolveService(ServiceKey("", GetByteStringId::class)) as GetByteStringId, registry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository, registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository, registry.resolveService(ServiceKey("", CampaignRepository::class)) as CampaignRepository
        )
    }
}
