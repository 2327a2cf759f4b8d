/*
 * Process-wide holder for the Tag Manager container, set and read through the companion property.
 */
package com.brireria.official.utils

import com.google.android.gms.tagmanager.ContainerHolder

class ContainerHolderSingleton {
    companion object {
        var containerHolder: ContainerHolder? = null
    }
}
