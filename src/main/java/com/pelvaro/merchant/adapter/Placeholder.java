/*
 * Empty package-private class with no members or behavior.
 */
package com.pelvaro.merchant.adapter;

class Placeholder {
}
