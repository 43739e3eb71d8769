package com.ucweb.union.ads.mediation.internal.model;

/**
 * Entity type of the mediation DAOs, which work on their tables through plain SQL.
 */
public class DaoEntity {
}
