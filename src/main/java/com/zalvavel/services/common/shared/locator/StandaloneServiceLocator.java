package com.zalvavel.services.common.shared.locator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Locates beans in a Spring context built from the listed resources, once, on first use. The
 * context loads with the subclass's class loader, so it also works where the thread's context
 * class loader does not see this library (inside Gradle, for example).
 */
public abstract class StandaloneServiceLocator {

    private static final Logger logger = LoggerFactory.getLogger(StandaloneServiceLocator.class);

    private final String name;

    private ClassPathXmlApplicationContext applicationContext;

    protected StandaloneServiceLocator(String name) {
        this.name = name;
    }

    public synchronized Object locateBean(String beanName) {
        if (applicationContext == null) {
            logger.debug("Initializing the {} application context", name);
            ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext();
            context.setClassLoader(getClass().getClassLoader());
            context.setConfigLocations(listApplicationContextInitializationResources());
            context.refresh();
            applicationContext = context;
        }
        return applicationContext.getBean(beanName);
    }

    protected abstract String[] listApplicationContextInitializationResources();
}
