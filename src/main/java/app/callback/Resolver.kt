package app.callback

/**
 * Options that a pop hands through to the Transformer carrying it out; null means none.
 */
interface Resolver
