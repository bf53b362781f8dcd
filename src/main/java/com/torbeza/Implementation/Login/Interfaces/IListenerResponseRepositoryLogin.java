/*
 * Declares no methods; it only marks the business logic's repository-response role.
 */
package com.torbeza.Implementation.Login.Interfaces;

public interface IListenerResponseRepositoryLogin {
}
