/*
 * Sends product verification codes and fake-product reports to the backend, and fetches, stores
 * and streams the trade verification config. Each authenticated call first obtains a token through
 * getAccessToken and sends it as a Bearer header. The code check also looks up the device IP
 * first. The config follows a write-then-listen pattern: getVerificationConfigAndSave writes the
 * table and listenVerificationConfig maps the stored entities into Organization lists.
 */
package ru.bralator.service.data.repositories

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import net.openid.appauth.AuthorizationService
import okhttp3.MultipartBody
import okhttp3.RequestBody
import ru.bralator.service.data.api.BackendApi
import ru.bralator.service.data.dto.verification.VerificationConfigTradeDto
import ru.bralator.service.data.dto.verification.VerificationRequestDto
import ru.bralator.service.data.mappers.VerificationMapper
import ru.bralator.service.data.room.Database
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.models.verification.Organization
import ru.bralator.service.domain.models.verification.VerificationResponse
import ru.bralator.service.domain.repositories.VerificationRepository
import ru.bralator.service.utils.getAccessToken

class VerificationRepositoryImpl(
    private val database: Database,
    private val backendApi: BackendApi,
    private val verificationMapper: VerificationMapper,
    private val authStateManager: AuthStateManager,
    private val authorizationService: AuthorizationService
) : VerificationRepository {

    override fun postVerificationCode(
        productCode: String,
        latitude: Double?,
        longitude: Double?
    ): Single<VerificationResponse> {
        // A failed IP lookup becomes an empty string, so verification still goes ahead; that empty
        // value is sent as a null ip rather than a blank one.
        return backendApi.getDeviceIp(url = "https://ip.service.example/")
            .onErrorReturnItem("")
            .flatMap { ip ->
                getAccessToken(authorizationService, authStateManager).flatMap {
                    // The token is requested only after the IP lookup completes, so the two calls
                    // run one after the other.
                    backendApi.postVerificationCode(
                        tokenParam = "Bearer $it",
                        verificationRequestDto = VerificationRequestDto(
                            productCode = productCode,
                            latitude = latitude,
                            longitude = longitude,
                            ip = ip.ifEmpty { null }
                        )
                    )
                }
            }
            .map { verificationMapper.mapVerificationResponseDtoToVerificationResponse(it.data) }
    }

    /**
     * The form map and both image parts go to the API as given, and only the request number from
     * the response is returned.
     */
    override fun postVerificationFakeReport(
        map: Map<String, RequestBody>,
        fileBillImage: MultipartBody.Part,
        fileProductImage: MultipartBody.Part
    ): Single<String> {
        return getAccessToken(authorizationService, authStateManager)
            .flatMap {
                backendApi.postVerificationFakeReport(
                    tokenParam = "Bearer $it",
                    map = map,
                    fileBillImage = fileBillImage,
                    fileProductImage = fileProductImage
                )
            }
            .map { it.data.requestNumber }
    }

    /**
     * Only the trade list of the config is stored; a token, request or database error fails the
     * Completable.
     */
    override fun getVerificationConfigAndSave(): Completable {
        return getAccessToken(authorizationService, authStateManager)
            .flatMap {
                backendApi.getVerificationConfig(tokenParam = "Bearer $it")
                    .map { verificationConfig ->
                        verificationConfig.data.trade
                    }
            }
            .flatMapCompletable { storeVerificationConfigInDb(it) }
    }

    private fun storeVerificationConfigInDb(
        verificationConfigTradesDto: List<VerificationConfigTradeDto>,
    ): Completable =
        Completable.fromCallable {
            database.verificationConfigDao().clearAndInsert(
                verificationConfigs = verificationMapper.mapVerificationConfigDtoToVerificationConfigEntity(
                    verificationConfigTradesDto
                )
            )
        }

    /**
     * Equal consecutive Organization lists are dropped, so subscribers get a value only when the
     * mapped result changes.
     */
    override fun listenVerificationConfig(): Flowable<List<Organization>> =
        database.verificationConfigDao().getVerificationConfigFlowable()
            .map { verificationMapper.mapVerificationConfigEntityToOrganization(it) }
            .distinctUntilChanged()
}
