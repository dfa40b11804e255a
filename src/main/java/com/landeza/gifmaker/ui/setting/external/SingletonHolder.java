/*
 * Exposes one shared Singleton instance as an interface constant, while the private constructor
 * stops other classes from creating more.
 */
package com.landeza.gifmaker.ui.setting.external;

public interface SingletonHolder {
    Singleton SINGLETON = Singleton.instance;

    final class Singleton {
        static final Singleton instance = new Singleton();
        private Singleton(){};
    }
}
