/*
 * Gives the Gradle plugin one shared service locator, built on StandaloneServiceLocator from five
 * application context resources. Callers get the instance through getInstance and fetch a plugin
 * service by bean name. locatePluginService returns the bean named "pluginService" and
 * locateXcPluginService returns "xcPluginService".
 */
package com.zalvavel.instrumentedtest.gradleplugin.plugin.locator;

import com.zalvavel.instrumentedtest.gradleplugin.service.IPluginService;
import com.zalvavel.services.common.shared.locator.StandaloneServiceLocator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PluginServiceLocator extends StandaloneServiceLocator {

    private static final Logger logger = LoggerFactory.getLogger(PluginServiceLocator.class);

    /**
     * Created eagerly when the class loads; the private constructor means this is the only
     * instance.
     */
    private static final PluginServiceLocator instance = new PluginServiceLocator();

    private PluginServiceLocator() {
        super("Gradle Plugin");
    }

    public static PluginServiceLocator getInstance() {
        return instance;
    }

    public IPluginService locatePluginService() {
        // The cast throws ClassCastException if the bean under this name does not implement
        // IPluginService.
        return (IPluginService) locateBean("pluginService");
    }

    public IPluginService locateXcPluginService() {
        return (IPluginService) locateBean("xcPluginService");
    }

    @Override
    protected String[] listApplicationContextInitializationResources() {
        // The base locator loads these resources in the listed order. Three entries use the
        // classpath: prefix and two are plain names.
        return new String[]{"classpath:applicationContext-sc-web-comm.xml",
                "classpath:applicationContext-sc-security-api.xml",
                "applicationContext-itms-security-api.xml",
                "classpath:applicationContext-itms-api.xml",
                "applicationContext-itgp-plugin.xml"
        };
    }
}
