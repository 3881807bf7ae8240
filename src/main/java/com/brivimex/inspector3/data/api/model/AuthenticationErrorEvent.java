/*
 * An empty event type that carries no data; only its class identifies it.
 */
package com.brivimex.inspector3.data.api.model;

public class AuthenticationErrorEvent {}
