/*
 * A Koin definition that takes the DAO from the SportIdDatabase resolved in the same scope, so a
 * SportIdDatabase definition must be loaded before the DAO can be looked up.
 */
package app.di

import app.dao.SportIdDao
import nu.veldezo.sportid.data.db.SportIdDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DatabaseDaoFactory : (Scope, ParametersHolder) -> SportIdDao {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SportIdDao =
        scope.get<SportIdDatabase>().dao()
}
