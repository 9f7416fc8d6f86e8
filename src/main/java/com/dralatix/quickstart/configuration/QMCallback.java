package com.dralatix.quickstart.configuration;

/**
 * Handed to QPComponent.refresh by a caller that waits for the component's data.
 */
public interface QMCallback {
}
