/**
 * Marks the whole gluon base package with the Internal annotation.
 */
@Internal
package me.ralnonor.gluon;

import me.ralnonor.gluon.lang.Internal;
