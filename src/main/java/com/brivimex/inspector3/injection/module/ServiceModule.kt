/*
 * Dagger module built around the Service passed to its constructor.
 */
package com.brivimex.inspector3.injection.module

import android.app.Service
import dagger.Module

@Module
class ServiceModule(private val service: Service) {

}
