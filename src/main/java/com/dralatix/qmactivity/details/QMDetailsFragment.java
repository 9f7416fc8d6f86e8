package com.dralatix.qmactivity.details;

import com.dralatix.qmactivity.QMFragment;

/**
 * A fragment that shows one object of a component, found by the "ID" argument.
 */
public abstract class QMDetailsFragment extends QMFragment {
}
