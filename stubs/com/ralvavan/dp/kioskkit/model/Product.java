package com.ralvavan.dp.kioskkit.model;

/**
 * Stand-in for the kiosk SDK's product of the store: no store is offered here.
 */
public class Product
{
}
