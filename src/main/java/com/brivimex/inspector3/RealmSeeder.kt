package com.brivimex.inspector3

/**
 * Object that seeds Realm with objects at startup.
 */
class RealmSeeder {

    /**
     * Called from onCreate after the default Realm configuration is set.
     */
    companion object {
        /**
         * No seeders are registered, so nothing is added.
         */
        fun seed() {}
    }
}
