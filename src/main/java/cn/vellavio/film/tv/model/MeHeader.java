/*
 * A class with no fields or methods, so its instances carry no state of their own.
 */
package cn.vellavio.film.tv.model;

public class MeHeader {
}
