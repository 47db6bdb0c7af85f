// Stand-in for the Qiyu customer-service SDK's com.qiyukf.unicorn.api.ProductDetail (not served by any
// registry): the product card a consultation may carry.
package com.qiyukf.unicorn.api;

public class ProductDetail {
}
