package com.mivato.kmptoolkit.core

/**
 * Marker class for the core module
 */
class Core
