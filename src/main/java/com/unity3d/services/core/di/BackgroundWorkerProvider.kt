/*
 * Produces a BackgroundWorker built around the Android Context held in the ServicesRegistry,
 * creating a new worker on each invoke.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.domain.work.BackgroundWorker

internal class BackgroundWorkerProvider(
    private val registry: ServicesRegistry
) : () -> BackgroundWorker {
    override fun invoke(): BackgroundWorker {
        return BackgroundWorker(
            registry.resolveService(ServiceKey("", Context::class)) as Context
        )
    }
}
