/*
 * Room DAO for TestPeopleBean rows of one enterpriseBatchId and userId, stored with
 * replace-on-conflict inserts and removed per pair. Every read also needs a matching md5 and
 * filters on roleCode, either keeping codes from a list, leaving one code out, or both.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.brireno.librarydb.bean.batches.TestPeopleBean

@Dao
interface TestPeopleApi {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveTestPeople(people: List<TestPeopleBean>)

    @Query("DELETE FROM TestPeopleBean WHERE enterpriseBatchId =:id and userId=:value")
    suspend fun deleteTestPeople(id: String, value: String)

    /**
     * The Array is expanded into one bound value per element inside IN, and the first matching row
     * is returned, or null if none match.
     */
    @Query("select * from TestPeopleBean where enterpriseBatchId =:id and userId=:value and md5 =:key and roleCode in (:roleCodes)")
    suspend fun findTestPerson(
        id: String,
        roleCodes: Array<String>,
        value: String,
        key: String
    ): TestPeopleBean?

    @Query("select * from TestPeopleBean where enterpriseBatchId =:id and userId=:value and md5 =:key and roleCode in (:roleCodes)")
    suspend fun getTestPeople(
        id: String,
        value: String,
        key: String,
        roleCodes: String
    ): List<TestPeopleBean>


    @Query("select roleName from TestPeopleBean where enterpriseBatchId =:id and userId=:value and md5 =:key and roleCode !=:roleCode")
    suspend fun listTestPeople(
        id: String,
        value: String,
        key: String,
        roleCode: String
    ): List<TestPeopleBean>

    /**
     * Keeps rows whose roleCode is in roleCodes but drops those equal to ignoreRole.
     */
    @Query("select roleName from TestPeopleBean where enterpriseBatchId =:id and userId=:value and md5 =:key and roleCode in (:roleCodes) and roleCode !=:ignoreRole")
    suspend fun searchTestPeople(
        id: String,
        value: String,
        key: String,
        roleCodes: String,
        ignoreRole: String
    ) : List<TestPeopleBean>

    /**
     * Same filter as searchTestPeople, but reads all columns.
     */
    @Query("select * from TestPeopleBean where enterpriseBatchId =:id and userId=:value and md5 =:key and roleCode in (:roleCodes) and roleCode !=:roleCode")
    suspend fun queryTestPeople(
        id: String,
        value: String,
        key: String,
        roleCodes: String,
        roleCode: String
    ): List<TestPeopleBean>
}
