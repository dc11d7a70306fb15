/*
 * Builds a UniversalRequestEventSender from the GatewayClient and the HandleGatewayEventResponse
 * handler held in the ServicesRegistry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.events.HandleGatewayEventResponse
import com.unity3d.ads.core.domain.events.UniversalRequestEventSender
import com.unity3d.ads.gatewayclient.GatewayClient

internal class UniversalRequestEventSenderProvider(
    private val registry: ServicesRegistry
) : () -> UniversalRequestEventSender {
    /**
     * The handler is looked up by its interface type, so whichever implementation the registry
     * holds for HandleGatewayEventResponse is used. A new sender is made on each call.
     */
    override fun invoke(): UniversalRequestEventSender {
        return UniversalRequestEventSender(
            registry.resolveService(ServiceKey("", GatewayClient::class)) as GatewayClient, registry.resolveService(ServiceKey("", HandleGatewayEventResponse::class)) as HandleGatewayEventResponse
        )
    }
}
